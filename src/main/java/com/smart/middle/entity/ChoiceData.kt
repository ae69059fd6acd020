/*
 * Declares an empty class with no properties, methods or constructor parameters.
 */
package com.smart.middle.entity

class ChoiceData
