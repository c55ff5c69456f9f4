/*
 * Wraps a list of entities as a connection callback for Room's perform helpers, with the action
 * code choosing which insert adapter on the DAO receives the list. Codes 1 and 4 return the row-id
 * list from insertAndReturnIdsList, and the others return Unit. The list is cast unchecked, so its
 * element type must match the adapter that the code selects.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.sqlite.SQLiteConnection
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference

class ItemInsertAction(
    private val dao: ItemDao_Impl,
    private val items: List<Any>,
    private val action: Int
) : Function1<SQLiteConnection, Any> {
    override fun invoke(connection: SQLiteConnection): Any {
        // Codes 0 and 2 both reach the section adapter, while code 5 and any other code reach the
        // post adapter; for example, ItemInsertAction(dao, posts, 9) inserts posts.
        when (action) {
            0 -> {
                dao.sectionInsertAdapter.insert(connection, items as List<Section>)
            }

            1 -> {
                return dao.postReferenceInsertAdapter.insertAndReturnIdsList(connection, items as List<PostReference>)
            }

            2 -> {
                dao.sectionInsertAdapter.insert(connection, items as List<Section>)
            }

            3 -> {
                dao.tagInsertAdapter.insert(connection, items as List<Tag>)
            }

            4 -> {
                return dao.tagReferenceInsertAdapter.insertAndReturnIdsList(connection, items as List<TagReference>)
            }

            5 -> {
                dao.postInsertAdapter.insert(connection, items as List<Post>)
            }

            else -> {
                dao.postInsertAdapter.insert(connection, items as List<Post>)
            }
        }

        return Unit
    }
}
