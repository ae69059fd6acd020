/*
 * Holds five mutable string fields, each null unless given to the constructor.
 */
package com.smart.middle.entity

class MoLiFormData(
    var current_district_id: String? = null,
    var id_card_no: String? = null,
    var realname: String? = null,
    var zhima_score: String? = null,
    var other_assets: String? = null,
)
