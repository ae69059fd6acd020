/*
 * Holds a nullable list of product ids that defaults to a new empty list.
 */
package com.smart.middle.entity

class ProductIdsData(val productIds: ArrayList<Int>? = ArrayList())
