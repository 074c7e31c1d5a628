package com.telsaria.mcp.server

// Marker object with no members; only its class is of use.
object ClassPathMarker
