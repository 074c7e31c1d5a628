/*
 * Wraps a completion identifier as the "completion.id" event parameter.
 */
package com.telsaria.amplicode.analytics

class CompletionId(override val value: String) : EventParamHolder<String>("completion.id")
