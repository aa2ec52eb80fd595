/*
 * One local media entry with its path, name and album, plus optional duration and mutable
 * selection state.
 */
package com.garnoria.universalcamera.model.entity.local

data class LocalImageData(
  val path: String,
  val name: String,
  val albumName: String,
  var duration: Long? = 0,
  var isSelected: Boolean = false,
  var selectedPosition: Int = 0
)
