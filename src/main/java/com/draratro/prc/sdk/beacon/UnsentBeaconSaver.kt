/*
 * Serves as the send-result callback: when a send fails, it merges the beacon into the stored
 * unsent list under BeaconStore.lock and saves the sorted list, capped at ten, back as JSON.
 */
package com.draratro.prc.sdk.beacon

import android.content.Context
import app.sort.Beacon
import app.sort.BeaconStore
import app.sort.SortComparator
import org.json.JSONArray
import org.json.JSONObject

internal class UnsentBeaconSaver(
    private val context: Context,
    private val beaconInfo: Beacon
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // A successful send leaves the store unchanged.
        if (!success) {
            val store = BeaconStore(context)
            // The shared lock stops two failed sends from each loading the list and then
            // overwriting the other's save.
            synchronized(lock = BeaconStore.lock) {
                val beaconSet: MutableList<Beacon> = mutableListOf()
                beaconSet.addAll(store.loadUnsentBeacons())
                beaconSet.add(beaconInfo)
                // The list is sorted before it is capped, so the cap keeps the first ten in
                // comparator order and the new beacon can be the one dropped.
                beaconSet.sortWith(SortComparator(0))

                // For example, ten stored beacons plus this one make eleven, and subList keeps
                // elements 0 to 9.
                val suitableBeaconSet = if (beaconSet.size > 10) {
                    beaconSet.subList(0, 10)
                } else {
                    beaconSet
                }

                val suitableJsonArray = suitableBeaconSet.map {
                    it.toJson()
                }
                val jsonLogs = JSONArray(suitableJsonArray)

                val jsonObject = JSONObject()
                jsonObject.put("logs", jsonLogs)
                // The saved value replaces the whole stored list under "unsent_beacons", in the
                // form {"logs": [...]}.
                jsonObject.toString().apply {
                    store.save("unsent_beacons", this)
                }
            }
        }
    }
}
