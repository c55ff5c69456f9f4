// Stand-in for a library's update holder (R8 merged its use into the app's dispatch): the executor its update work goes to.
package app.update

class UpdateHolder(@JvmField val executor: Any?)
