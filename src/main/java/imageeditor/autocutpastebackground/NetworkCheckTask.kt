/*
 * Checks the Splash activity's active network when run, and only if one is connected or connecting
 * builds a GET request for the version URL, whose reply goes to VersionCheckCallback and whose
 * failure goes to ErrorCallback. When no network is active, or building or queuing the request
 * throws, a message is passed to g.a instead.
 */
package imageeditor.autocutpastebackground

import android.content.Context
import android.net.ConnectivityManager
import android.support.b.a.g
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest

internal class NetworkCheckTask(@JvmField val activity: Splash) : Runnable {
    override fun run() {
        isNetworkAvailable()
        if (isNetworkAvailable()) {
            checkForInternet()
        } else {
            g.a(activity,"Check Your Network ")
        }

    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when no network is active, so that case returns false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    private fun checkForInternet() {

        try {
            val url = activity.getString(R.string.virsion_url)
            val myRequest = JsonObjectRequest(
                    Request.Method.GET, url,
                    VersionCheckCallback(this, 2),
                    ErrorCallback(this))
            // The request is passed to the object g.b returns for the activity; any exception from
            // this chain is caught below.
            g
                    .b(activity)
                    .a(myRequest)
        } catch (e: NullPointerException) {
            g.a(activity,"Exception check yout network")
        } catch (iae: IllegalArgumentException) {
            g.a(activity,"Exception check yout network")
        } catch (e: Exception) {
            g.a(activity,"Exception check yout network")
        }
    }



}
