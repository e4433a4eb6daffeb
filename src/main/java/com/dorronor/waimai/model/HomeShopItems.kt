/*
 * JSON shapes for takeaway shop items and their discount text.
 */
package com.dorronor.waimai.model

class HomeShopItems(val items: List<Item>)

class Item(val name: String, val cate: String, val youhui: String)
