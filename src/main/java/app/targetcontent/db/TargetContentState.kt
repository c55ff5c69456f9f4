/*
 * Room entity for one row of target content state, with a helper that tests its pipe-joined
 * subcategory list.
 */
package app.targetcontent.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "target_content_state")
data class TargetContentState(
    @PrimaryKey
    val targetContentId: String,
    val place: String,
    val index: Int,
    val onAd: Boolean,          // is on ad
    val enableCluster: Boolean,
    val closed: Boolean,        // is TargetContent closed
    val subcategoryIds: String  // related SubcategoryIds, separated by "|"
) {
    fun matchesSubcategory(useSubcategoryList: List<String>): Boolean {
        // For example, "a|b" against ["b","c"] splits to a and b; b matches, so the result is
        // true.
        return subcategoryIds.split("|").any {
            useSubcategoryList.contains(it)
        }
    }
}
