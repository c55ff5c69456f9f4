// Stand-in for the R8 name kotlinx.coroutines.v0: Job.
package kotlinx.coroutines

typealias v0 = Job
