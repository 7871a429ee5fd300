/*
 * Holds one list row's card, icon and name views, found by id once when the holder is built so an
 * adapter can rebind them cheaply.
 */
package imageeditor.autocutpastebackground

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val appImage: ImageView
    val appName: TextView
    val appCard: CardView

    init {
        // Each cast expects the row layout to define this id with this view type.
        appCard = itemView.findViewById<View>(R.id.applistmain) as CardView
        appImage = itemView.findViewById<View>(R.id.appimage) as ImageView
        appName = itemView.findViewById<View>(R.id.appname) as TextView
    }
}
