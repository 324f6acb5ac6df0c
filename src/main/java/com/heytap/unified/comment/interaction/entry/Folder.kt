package com.heytap.unified.comment.interaction.entry

/** One folder of device pictures offered by the picture picker: its name and its images. */
class Folder(
    var name: String? = null,
    var images: ArrayList<Image> = ArrayList()
)
