package concurrency

/** The coroutine scope that the actions run in. */
typealias LaunchScope = kotlinx.coroutines.CoroutineScope
