/*
 * Holds one read-only token string, which is null when not passed.
 */
package com.smart.middle.entity

class KydTokenData(val token: String? = null)
