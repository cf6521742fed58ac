package app.ads.proto

import com.google.protobuf.micro.CodedInputStreamMicro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CellEntryMessageTest {

    @Test
    fun entryWithNestedCellsRoundTripsThroughTheWireFormat() {
        val entry = CellEntryMessage().apply {
            hasHeader = true
            header = CellIdentityMessage()
            hasDetail = true
            detail = LteCellMessage().apply {
                hasStatus = true; status = 1
                hasLevel = true; level = -97
                hasSize = true; size = 300
            }
        }
        val bytes = entry.toByteArray()
        assertEquals(entry.serializedSize, bytes.size)

        val read = CellEntryMessage()
        read.mergeFrom(CodedInputStreamMicro.newInstance(bytes))
        assertTrue(read.hasHeader)
        assertFalse(read.hasPayload)
        assertEquals(1, read.detail.status)
        assertEquals(-97, read.detail.level)
        assertEquals(300, read.detail.size)
        assertFalse(read.detail.hasCode)
    }
}
