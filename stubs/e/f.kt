// Stand-in for the R8 name e.f (appcompat repackaged by R8): AppCompatActivity.
package e

typealias f = androidx.appcompat.app.AppCompatActivity
