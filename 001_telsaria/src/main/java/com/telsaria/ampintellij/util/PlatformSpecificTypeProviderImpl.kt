package com.telsaria.ampintellij.util

/**
 * The project service registered in plugin.xml; the interface's defaults are its behaviour.
 */
class PlatformSpecificTypeProviderImpl : PlatformSpecificTypeProvider
