/*
 * Plain data holders for the news tab names and the titled news items.
 */
package com.dorronor.common.model

class NewsComponent(val tabs: List<String>, val news: List<News>)

class News(val title: String, val tab: String)
