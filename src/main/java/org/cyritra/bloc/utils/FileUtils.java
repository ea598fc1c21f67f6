/*
 * Static helpers for files on local storage: splitting path strings, creating, reading, writing,
 * copying, hashing and deleting files, plus saving bitmaps and starting a video player. Writers
 * such as saveBitmap, writeStream and writeString call createFile first, which builds missing
 * parent directories through getParentPath and createDir. readFile and readBoolean go through
 * readStream, which joins lines without their breaks. Most failures are caught, printed and turned
 * into a false, null or -1 result rather than thrown, while deleteFile and copyFile report true
 * when there is nothing to act on.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.cyritra.bloc.usercenter.log.DigestUtil;

public class FileUtils
{
    /**
     * Produces a readable size string in kilobytes, megabytes and so on, formatted by Android
     * through the application context of the given context.
     */
    public static String formatFileSize(Context context, long sizeBytes)
    {
        return Formatter.formatFileSize(context.getApplicationContext(), sizeBytes);
    }

    /**
     * Hashes the file's bytes with MD5 in 1024-byte chunks and returns the digest as lowercase
     * hex; returns null when the path is not a regular file or reading fails.
     */
    public static String getFileMd5(File file)
    {
        String value = null;

        if(file.isFile())
        {
            MessageDigest digest = null;
            FileInputStream in = null;
            byte[] buffer = new byte[1024];
            int len;
            try
            {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while((len = in.read(buffer, 0, 1024)) != -1)
                {
                    digest.update(buffer, 0, len);
                }
                in.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return value;
            }
            // The digest is read as a positive BigInteger, so leading zeros do not appear in the
            // hex text: a digest whose first byte is 0x0f gives a string starting with "f" and 31
            // characters long.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            value = bigInt.toString(16);
        }
        return value;
    }

    /**
     * Passes the string itself, with the algorithm name MD5, to DigestUtil.digest; unlike
     * getFileMd5 it is given no File to read.
     */
    public static String encrypt(String file)
    {
        return DigestUtil.digest("MD5", file);
    }

    /**
     * Reads all lines of the stream into one StringBuilder, without line breaks.
     *
     * @return StringBuilder, or null on a read error
     */
    public static StringBuilder readStream(InputStream in)
    {
        String nextLine = "";
        StringBuilder nextLines = new StringBuilder("");
        BufferedReader reader = null;

        try
        {
            // Read input from stream, append to string
            reader = new BufferedReader(new InputStreamReader(in));

            // readLine drops line terminators, so input "ab\ncd\n" yields "abcd"; an empty stream
            // yields an empty builder, not null.
            while((nextLine = reader.readLine()) != null)
            {
                nextLines.append(nextLine);
            }
            reader.close();
            // Clearing the reference after a normal close makes the finally block's closeQuietly
            // do nothing; after an exception it closes the reader instead.
            reader = null;
            return nextLines;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            closeQuietly(reader);
        }
    }

    /**
     * Closes the resource if it is non-null, printing rather than rethrowing any exception so that
     * cleanup in a finally block cannot replace the method's result.
     */
    private static void closeQuietly(Closeable closable) 
    {
        if(closable != null) 
        {
            try 
            {
                closable.close();
            } 
            catch(Exception e) 
            {
                e.printStackTrace();
            }
        }
    }

    public static boolean playVideo(Context context, String url)
    {
        if(url == null || url.length() == 0)
        {
            return false;
        }
        boolean result = false;
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            Uri uri = Uri.parse("file://" + url);
            intent.setDataAndType(uri, "video/*");
            // NEW_TASK lets startActivity work when the context is not an activity, such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Writes the bitmap as a full-quality PNG at the path, creating the file and its directories
     * if missing, and returns whether the write finished.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap)
    {
        if(path == null || bitmap == null)
        {
            return false;
        }

        boolean result = false;
        OutputStream os = null;
        try
        {
            File f = new File(path);
            if(!f.exists())
            {
                FileUtils.createFile(f.toString());
            }

            os = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            // Closing here and again in finally is harmless, as a second close on a closed stream
            // has no effect.
            os.close();
            result = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return result;
        }
        finally
        {
            if(os != null)
            {
                try
                {
                    os.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Once the null checks have passed, the bitmap is recycled whether or not saving
            // succeeded, so the caller must not draw or reuse it afterwards.
            if(bitmap != null)
            {
                bitmap.recycle();
            }
        }

        return result;
    }

    /**
     * Writes the stream to a ".temp" file first and then renames it to the target path.
     * 
     * @param path
     *            target file path
     * @param in
     *            InputStream, closed afterwards
     * @return boolean
     */
    public static boolean writeStream(String path, InputStream in)
    {
        boolean result = false;
        File temp = null;
        OutputStream out = null;
        try
        {
            // For example, path "/x/a.bin" is first written as "/x/a.bin.temp", so the target name
            // appears only once all data has been copied.
            temp = new File(path + ".temp");
            if(!temp.exists())
            {
                FileUtils.createFile(temp.toString());
            }

            out = new FileOutputStream(temp);

            byte buffer[] = new byte[1024];
            int bufferread = 0;

            while((bufferread = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, bufferread);
            }
            out.flush();
            // The result is just renameTo's outcome; when it fails, the .temp file stays on disk.
            result = temp.renameTo(new File(path));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(out != null)
            {
                try
                {
                    out.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The caller's input stream is closed here in every case, including when reading
            // failed.
            if(in != null)
            {
                try
                {
                    in.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Copies src to des byte for byte, overwriting des, and returns false on any I/O error; des is
     * not created when src is missing.
     */
    public static boolean copyFile(String src, String des)
    {
        boolean result = false;
        InputStream in = null;
        OutputStream out = null;
        try
        {
            // a missing source is reported as success
            if(!new File(src).exists())
            {
                return true;
            }

            in = new FileInputStream(src);
            // Unlike writeString, no parent directories are made here, so the folder of des must
            // already exist or the copy returns false.
            out = new FileOutputStream(des);
            byte buffer[] = new byte[1444];
            int bufferread = 0;

            while((bufferread = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, bufferread);
            }
            result = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeQuietly(in);
            closeQuietly(out);
        }
        return result;
    }

    /**
     * @param fileName
     *            target file path, created if missing
     * @param conent
     *            String to write
     * @param isAppend
     *            boolean, append instead of overwrite
     */
    public static boolean writeString(String fileName, String conent, boolean isAppend)
    {
        boolean result = false;
        FileWriter writer = null;

        try
        {

            // createFile builds missing parent folders; its false result for an already existing
            // file is ignored, since FileWriter opens the file either way.
            createFile(fileName);
            writer = new FileWriter(fileName, isAppend);
            writer.write(conent);
            writer.close();
            result = true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return result;
        }
        finally
        {
            if(writer != null)
            {
                try
                {
                    writer.close();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Reads "0" or "1" from the file; anything else gives defValue.
     */
    public static boolean readBoolean(String filePath, boolean defValue)
    {
        // readFile joins lines, so a file holding "1\n" reads as "1" and gives true, while "true",
        // " 1" or a missing file give defValue.
        StringBuilder inputString = readFile(filePath, false);
        boolean result = defValue;
        if(inputString != null)
        {
            String value = inputString.toString();
            if(!NumberStringUtils.isBlank(value))
            {
                if(value.equals("0"))
                {
                    result = false;
                }
                else if(value.equals("1"))
                {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Returns the text after the last separator: "/sdcard/a/b.txt" gives "b.txt", "b.txt" is
     * returned whole, and a trailing separator gives "". Input that NumberStringUtils.isEmpty
     * flags is returned unchanged.
     */
    public static String getFileName(String filePath)
    {
        String result = "";

        if(NumberStringUtils.isEmpty(filePath))
        {
            return filePath;
        }

        int index = filePath.lastIndexOf(File.separator);

        if(index != -1)
        {
            result = filePath.substring(index + 1);
        }
        else
        {
            result = filePath;
        }

        return result;
    }

    /**
     * @param isSpan
     *            boolean, touch the file's last-modified time before reading
     */
    public static StringBuilder readFile(String filePath, boolean isSpan)
    {
        StringBuilder inputString = null;

        try
        {
            // A missing file yields null, as does a read error inside readStream; readStream also
            // closes the stream opened below.
            File f = new File(filePath);
            if(f.exists())
            {
                if(isSpan)
                {
                    f.setLastModified(System.currentTimeMillis());
                }
                InputStream is = new FileInputStream(f);
                inputString = readStream(is);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            inputString = null;
        }
        return inputString;
    }

    /**
     * Returns the text before the last separator: "/sdcard/a/b.txt" gives "/sdcard/a", while
     * "/b.txt" and "b.txt" both give "".
     */
    public static String getParentPath(String filePath)
    {
        String result = "";
        if(NumberStringUtils.isEmpty(filePath))
        {
            return filePath;
        }

        int index = filePath.lastIndexOf(File.separator);

        if(index == -1)
        {
            result = "";
        }
        else
        {
            result = filePath.substring(0, index);
        }

        return result;
    }

    /**
     * @return String extension without the ".", or "" if there is none
     */
    public static String getFileExtension(String filePath)
    {
        String result = "";
        if(NumberStringUtils.isEmpty(filePath))
        {
            return filePath;
        }
        // The dot counts only after the last separator: "a.tar.gz" gives "gz", "dir.v2/file" gives
        // "" because its dot sits in a folder name, and "a." gives the empty text after the dot.
        int lastPoi = filePath.lastIndexOf(".");
        int lastSep = filePath.lastIndexOf(File.separator);

        if(lastPoi == -1)
        {
            result = "";
        }
        else if(lastSep >= lastPoi)
        {
            result = "";
        }
        else
        {
            result = filePath.substring(lastPoi + 1);
        }

        return result;
    }

    public static boolean createDir(String filePath)
    {
        boolean result = false;
        if(NumberStringUtils.isEmpty(filePath))
        {
            return result;
        }
        else
        {
            File f = new File(filePath);
            // An existing directory counts as success; if the path exists as a plain file, mkdirs
            // fails and false is returned.
            if(f.exists() && f.isDirectory())
            {
                result = true;
            }
            else
            {
                result = f.mkdirs();
            }
        }

        return result;
    }

    /**
     * True only for an existing regular file, so directories give false.
     */
    public static boolean isFile(String filePath)
    {
        boolean result = false;
        if(NumberStringUtils.isEmpty(filePath))
        {
            return result;
        }
        File f = new File(filePath);
        if(f.exists() && f.isFile())
        {
            result = true;
        }
        return result;
    }

    /**
     * Renames the file or directory to a unique name first, then deletes it recursively.
     */
    public static boolean deleteFile(String filePath)
    {
        boolean result = true;
        try
        {

            if(NumberStringUtils.isEmpty(filePath))
            {
                return true;
            }
            File f = new File(filePath);
            if(f.exists())
            {
                // The target is first renamed to its absolute path with the current millisecond
                // count appended, so "/x/cache" becomes "/x/cache" followed by those digits, and
                // all deletion then works on the new name.
                f = new File(f.getAbsolutePath() + System.currentTimeMillis());
                File sf = new File(filePath);
                sf.renameTo(f);
                if(f.exists())
                {
                    if(f.isFile())
                    {
                        result = f.delete();
                    }
                    else if(f.isDirectory())
                    {
                        File subFilesPaths[] = f.listFiles();
                        // Plain files are deleted with their results ignored; subfolders recurse
                        // through deleteFile, so each is renamed again before being emptied. Only
                        // the final delete of f sets the result, and a null listing throws here
                        // and ends in false.
                        for(File file : subFilesPaths)
                        {
                            if(file.isFile())
                            {
                                file.delete();
                            }
                            else if(file.isDirectory())
                            {
                                deleteFile(file.getAbsolutePath());
                            }
                        }
                        result = f.delete();
                    }
                    else
                    {
                        result = false;
                    }
                }
            }
        }
        catch(Exception e)
        {
            result = false;
        }
        return result;
    }

    /**
     * @return long file length, or -1 if the path is not an existing file
     */
    public static long getFileSize(String filePath)
    {
        long result = -1;
        if(NumberStringUtils.isEmpty(filePath))
        {
            return result;
        }
        File f = new File(filePath);
        if(f.exists() && f.isFile())
        {
            result = f.length();
        }
        return result;
    }

    /**
     * Creates the parent directories and then the file itself.
     */
    public static boolean createFile(String filePath)
    {
        boolean result = false;
        if(NumberStringUtils.isEmpty(filePath))
        {
            return result;
        }

        try
        {
            // For a bare name such as "a.txt" the parent is "" and no folder is made;
            // createNewFile returns false when the file already exists, so false does not always
            // mean the file is absent.
            createDir(getParentPath(filePath));
            File f = new File(filePath);
            result = f.createNewFile();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Wraps the path in a File and hashes that file's bytes.
     */
    public static String getFileMd5(String file)
    {
        return getFileMd5(new File(file));
    }
}
