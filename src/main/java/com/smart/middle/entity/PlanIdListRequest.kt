/*
 * Holds a read-only, non-null list of plan ids fixed at construction.
 */
package com.smart.middle.entity

class PlanIdListRequest(val planIds: List<Int>)
