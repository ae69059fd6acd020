/*
 * Holds one read-only access_token string, which is null when not passed.
 */
package com.smart.middle.entity

class MoLiTokenData(val access_token: String? = null)
