package converter

import app.feed.cache.News
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.util.StringHelper

/**
 * A blend-news tab for a category tag: at the tag's initial position, shown when the tag is shown
 * initially. Tag names are stored URL-encoded.
 */
fun toNews(tag: Tag): News =
    News(
        ParentInfo.BLEND_NEWS.id,
        tag.tagId,
        ServiceType.CATEGORY_NEWS,
        StringHelper.urlDecode(tag.name),
        tag.initialPosition,
        tag.positionEditable,
        tag.hideable,
        tag.showInitial,
        tag.webviewExtraInfo,
    ).apply { updateThumbnailUrl(tag.image.url) }
