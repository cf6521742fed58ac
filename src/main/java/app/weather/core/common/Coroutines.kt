package app.weather.core.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** A scope of its own that runs its jobs on context's dispatcher. */
fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

fun CoroutineScope.launchJob(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
