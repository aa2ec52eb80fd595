package com.garnoria.universalcamera.view.page.camera

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File
import java.nio.file.Files

/**
 * The host's part: the device's media store (authority "media"), which Robolectric lacks. Rows live in
 * memory, files in a temporary folder; images and videos are told apart by the URI's path.
 */
class HostMediaStore : ContentProvider() {
    val rows = LinkedHashMap<Long, MutableMap<String, Any?>>()
    private var nextId = 1L
    private val root: File by lazy { Files.createTempDirectory("media").toFile() }

    override fun onCreate() = true

    private fun kind(uri: Uri) = if (uri.path!!.contains("video")) "video" else "images"

    fun rowsOf(kind: String) = rows.values.filter { it["kind"] == kind }

    /** Puts a file that is already on disk into the store, as the gallery would list it. */
    fun add(uri: Uri, file: File, bucket: String): Uri {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DATA, file.path)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket)
        values.put(MediaStore.MediaColumns.SIZE, file.length())
        return insert(uri, values)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        val row = HashMap<String, Any?>()
        values?.keySet()?.forEach { row[it] = values.get(it) }
        row[MediaStore.MediaColumns._ID] = id
        row["kind"] = kind(uri)
        if (row[MediaStore.MediaColumns.DATA] == null) {
            val dir = File(root, (row[MediaStore.MediaColumns.RELATIVE_PATH] as String?) ?: "")
            dir.mkdirs()
            row[MediaStore.MediaColumns.DATA] = File(dir, "${id}_${row[MediaStore.MediaColumns.DISPLAY_NAME]}").path
        }
        row.putIfAbsent(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        rows[id] = row
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val selected = if (uri.lastPathSegment!!.all { it.isDigit() }) listOfNotNull(rows[ContentUris.parseId(uri)])
        else rowsOf(kind(uri)).reversed()
        val columns = projection ?: selected.flatMap { it.keys }.distinct().toTypedArray()
        val cursor = MatrixCursor(columns)
        selected.forEach { row -> cursor.addRow(columns.map { row[it] }) }
        return cursor
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val row = rows[ContentUris.parseId(uri)] ?: return 0
        values?.keySet()?.forEach { row[it] = values.get(it) }
        return 1
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) =
        if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0

    override fun getType(uri: Uri) = if (kind(uri) == "video") "video/mp4" else "image/jpeg"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File(rows[ContentUris.parseId(uri)]!![MediaStore.MediaColumns.DATA] as String)
        file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    companion object {
        fun install(): HostMediaStore {
            openJavaIo()
            return Robolectric.setupContentProvider(HostMediaStore::class.java, MediaStore.AUTHORITY)
        }
    }
}
