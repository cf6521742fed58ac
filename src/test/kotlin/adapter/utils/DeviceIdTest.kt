package adapter.utils

import android.content.ComponentName
import android.os.Binder
import com.nordevio.tianqi.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class DeviceIdTest {

    private class Recorder : DUListenerStub() {
        val ids = ArrayList<String?>()
        override fun reportId(id: String?) {
            ids.add(id)
        }
    }

    @Test
    fun idReportedThroughTheProxyReachesTheStubsListener() {
        val stub = Recorder()
        DUListenerProxy(stub).reportId("id-42")
        assertEquals(listOf("id-42"), stub.ids)
        // in this process asInterface hands back the stub itself
        assertSame(stub, DUListenerStub.asInterface(stub))
    }

    @Test
    fun serviceConnectionHandsOnTheOfferedBinderOnce() {
        val connection = BlockingServiceConnection(null)
        val binder = Binder()
        connection.onServiceConnected(ComponentName("pkg", "IdService"), binder)
        assertSame(binder, connection.takeBinder())
        try {
            connection.takeBinder()
            throw AssertionError("second take allowed")
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun idQueryOnThisDeviceReportsNotFoundWithoutDecodingAnyName() {
        val context = RuntimeEnvironment.getApplication()
        val stub = Recorder()
        IdQueryTask(context, stub).run()
        assertEquals(listOf("NA"), stub.ids)
    }
}
