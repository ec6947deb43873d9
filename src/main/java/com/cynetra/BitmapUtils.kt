/*
 * Corrects the orientation of a decoded bitmap using the EXIF orientation tag of the image file
 * its Uri points to. fixOrientation first turns the Uri into a filesystem path through
 * getFilePath. That method picks a branch by document provider authority or by Uri scheme, and
 * reads the DATA column through getDataColumn for content Uris. ExifInterface then reads the tag
 * from that path, and rotateBitmap or flipBitmap builds a transformed copy through a Matrix.
 */
package com.cynetra

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object BitmapUtils
{
    // Rotates the whole source; createBitmap sizes the output to the rotated bounds, so a 400x300
    // source turned 90 or 270 degrees comes back 300x400, and true enables filtering.
    private fun rotateBitmap(source:Bitmap, angle:Float):Bitmap
    {
        val matrix:Matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    // Mirrors by scaling the chosen axis by -1; createBitmap shifts the mirrored bounds back to
    // the origin, so width and height stay the same.
    private fun flipBitmap(source:Bitmap, horizontal:Boolean, vertical:Boolean):Bitmap
    {
        val matrix:Matrix = Matrix()
        matrix.preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    // Returns the DATA value of the first matching row, or null when there is no cursor or no
    // rows; finally closes the cursor on every path, including the return inside try.
    private fun getDataColumn(context:Context, uri:Uri?, selection:String?, selectionArgs:Array<String>?):String?
    {
        var cursor:Cursor? = null
        val column:String = MediaStore.Audio.Media.DATA
        val projection:Array<String> = arrayOf(MediaStore.Audio.Media.DATA)

        try
        {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor!= null && cursor.moveToFirst())
            {
                val columnIndex:Int = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        }
        finally
        {
            cursor?.close()
        }

        return null
    }

    // Resolves a path only on API 19 and above and returns null below that. Document Uris are
    // routed by authority; other content Uris go through getDataColumn and file Uris return their
    // own path.
    private fun getFilePath(context:Context, uri:Uri):String?
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context, uri))
            {
                // ExternalStorageProvider
                if (isExternalStorageDocument(uri))
                {
                    val docId:String = DocumentsContract.getDocumentId(uri)
                    // An id such as "primary:DCIM/a.jpg" gives the external storage directory plus
                    // /DCIM/a.jpg; ids on any other volume reach the final return null.
                    val split:Array<String> = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    if ("primary".equals(split[0], ignoreCase = true))
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
                else if (isDownloadsDocument(uri))
                {
                    val id:String = DocumentsContract.getDocumentId(uri)
                    val contentUri:Uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                    return getDataColumn(context, contentUri, null, null)
                }
                else if (isMediaDocument(uri))
                {
                    val docId:String = DocumentsContract.getDocumentId(uri)
                    val split:Array<String>? = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var contentUri:Uri? = null

                    // The prefix picks the MediaStore table, so "image:42" looks up row 42 of
                    // external images through the _id selection below; an unknown prefix leaves
                    // contentUri null.
                    when (split?.get(0))
                    {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }

                    val selection:String = "_id=?"
                    val selectionArgs:Array<String> = arrayOf(split?.get(1) as String)

                    return getDataColumn(context, contentUri, selection, selectionArgs)
                }
            }
            else if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme!!, ignoreCase = true))
                return getDataColumn(context, uri, null, null)
            else if (ContentResolver.SCHEME_FILE.equals(uri.scheme!!, ignoreCase = true))
                return uri.path
        }

        return null
    }

    fun fixOrientation(context:Context, bitmap:Bitmap, uri:Uri):Bitmap
    {
        // A Uri with no file path behind it is returned as it is.
        val ei:ExifInterface = ExifInterface(getFilePath(context, uri) ?: return bitmap)
        // A file without the tag reads as ORIENTATION_NORMAL; that value and unlisted ones such as
        // transpose fall to else and return the input unchanged.
        val orientation:Int = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        return when (orientation)
        {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> flipBitmap(bitmap, true, false)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> flipBitmap(bitmap, false, true)
            else -> bitmap
        }
    }

    private fun isDownloadsDocument(uri: Uri):Boolean
    {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isExternalStorageDocument(uri:Uri):Boolean
    {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isMediaDocument(uri:Uri):Boolean
    {
        return "com.android.providers.media.documents" == uri.authority
    }
}
