/*
 * JSON shapes for the shop header settings and the mall shop list.
 */
package com.dorronor.mall.model

class HpShopBean(val from: String, val tablist: List<String>, val defaultx: Int, val youhui: Boolean)

class ShopListBean(val list: List<Shop>)

class Shop(val name: String, val cate: String)
