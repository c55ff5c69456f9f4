package service

import app.feed.cache.News
import com.draratro.nfx.app.sfrc.common.ServiceType

// Which kind of tab a news item is, by its service type.

fun News.isFeedGroupService(): Boolean = serviceType == ServiceType.FEED_GROUP

fun News.isAllNewsService(): Boolean = serviceType == ServiceType.ALL_NEWS

fun News.isLatestNewsService(): Boolean = serviceType == ServiceType.LATEST_NEWS
