/*
 * Reads and writes small text and byte files, mostly in the app's internal files directory. Text
 * is passed through a char-wise XOR on write and again on read, so stored files are not plain
 * text. Text calls resolve a name with getFileInFilesDir. writeStringToFile then writes to a
 * unique temp file and renames it over the target, falling back to copyFile, while readFile
 * reverses the XOR. The JSON helpers wrap the text calls, and empty or null content deletes the
 * file instead of writing it. Other helpers derive an external storage path, delete trees without
 * entering symbolic-link directories, and encode a file's raw bytes.
 */
package cn.jiguang.commons.scheduler;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;

import org.json.JSONObject;

/**
 * 文件操作工具类
 */
public final class FileUtils {
    /**
     * Volatile, so the unlocked read in getCachePath sees a fully set value. An empty result is
     * cached too, so a failed lookup is not retried.
     */
    private static volatile String cachePath;
    private static final Object lock = new Object();

    /**
     * 获取缓存路径
     */
    public static String getCachePath() {
        // This is the fast path without a lock. The second null check inside the lock keeps the
        // path computed once when threads race.
        if (cachePath != null) {
            return cachePath;
        }

        synchronized (lock) {
            if (cachePath == null) {
                cachePath = getDefaultCachePath();
            }
            return cachePath;
        }
    }

    /**
     * 获取默认缓存路径
     */
    private static String getDefaultCachePath() {
        try {
            // getExternalStorageRoot falls back to a fixed default, so this is rarely empty. For
            // example, a root of /storage/emulated/0 gives /storage/emulated/0/Android/data.
            String externalStorageRoot = getExternalStorageRoot();
            if (!TextUtils.isEmpty(externalStorageRoot)) {
                return externalStorageRoot + File.separator + "Android"
                        + File.separator + "data";
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 获取缓存文件名
     */
    public static String getCacheFileName(int id) {
        // For example, id 1 gives the prefix followed by "4568.cache", and distinct ids give
        // distinct names.
        return CacheConfig.CACHE_FILE_PREFIX + (id + 4567) + ".cache";
    }

    /**
     * 读取本地文件, 读取到的内容经过xor解码
     */
    public static String readFile(File file) {
        // A null, missing or directory file gives null, while an existing empty file gives "", so
        // callers can tell absence from emptiness.
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }

        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile(file, "r");
            long length = reader.length();

            if (length == 0) {
                return "";
            }

            // 小文件使用ByteArrayOutputStream
            if (length <= 10 * 64 * 1024) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int bytesRead;

                    // 计算合适的缓冲区大小
                    int actualBufferSize = (int) Math.min(Math.max(4096, length / 4), 64 * 1024);
                    // The buffer is a quarter of the length, clamped to 4096..65536 bytes. For
                    // example, 100000 bytes gives 25000 and 8000 bytes gives 4096. Files up to
                    // 655360 bytes take this branch; larger files use a fixed 4096 buffer, and
                    // both read to the end.
                    byte[] optimizedBuffer = new byte[actualBufferSize];

                    while ((bytesRead = reader.read(optimizedBuffer)) != -1) {
                        bos.write(optimizedBuffer, 0, bytesRead);
                    }

                    // The whole file is decoded as UTF-8 before the XOR, which mirrors
                    // writeStringToFile: it XORs first and then encodes.
                    String content = new String(bos.toByteArray(), "UTF-8");
                return xorTransform(content);
            } else {
                // 大文件分块读取
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = reader.read(buffer)) != -1) {
                    content.write(buffer, 0, bytesRead);
                }
                return xorTransform(new String(content.toByteArray(), "UTF-8"));
            }

        } catch (Throwable e) {
            // Any failure during the read yields null, the same result as a missing file.
            Logger.d("FileUtils", "Read failed: " + e.getMessage());
            return null;
        } finally {
            IoUtils.close(reader);
        }
    }

    /**
     * 删除文件或目录
     */
    public static void deleteFile(String fileName) {
        // A null result from getFileInFilesDir is tolerated, because deleteRecursively returns
        // false on null.
        File file = getFileInFilesDir(fileName);
        deleteRecursively(file);
    }

    /**
     * 复制文件
     */
    private static boolean copyFile(File source, File target) {
        try {
            if (!source.exists()) {
                Logger.d("FileUtils", "copy failed: source file not exists: " + source.getAbsolutePath());
                return false;
            }

            // 确保目标目录存在
            File targetDir = target.getParentFile();
            // The target's parent directories are created before any stream is opened; if that
            // fails, the copy returns false.
            if (targetDir != null && !targetDir.exists()) {
                if (!targetDir.mkdirs()) {
                    Logger.d("FileUtils", "copy failed: cannot create dest directory: " + targetDir.getAbsolutePath());
                    return false;
                }
            }

            FileInputStream fis = null;
            FileOutputStream fos = null;
            FileChannel sourceChannel = null;
            FileChannel targetChannel = null;
            try {
                fis = new FileInputStream(source);
                fos = new FileOutputStream(target);
                sourceChannel = fis.getChannel();
                targetChannel = fos.getChannel();
                // Copies the full source size from offset 0 into a target that FileOutputStream
                // has just truncated.
                sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);
                return true;
            } catch (Throwable e) {
                return false;
            } finally {
                // The channels are closed before the streams that own them.
                IoUtils.close(targetChannel);
                IoUtils.close(sourceChannel);
                IoUtils.close(fos);
                IoUtils.close(fis);
            }
        } catch (Throwable e) {
            Logger.d("FileUtils", "copy failed: " + source.getAbsolutePath() + " -> " + target.getAbsolutePath() + ", error: " + e.getMessage());
            return false;
        }
    }

    /**
     * 保存文本到文件, 先写入临时文件再重命名
     */
    private static boolean writeStringToFile(File file, String content) {
        // Empty or null content deletes the target, including any tree under it, instead of
        // writing an empty file. The return value reports whether that deletion succeeded.
        if (TextUtils.isEmpty(content)) {
            return deleteRecursively(file);
        }

        // Creates the parent directory, so the temp file can be created next to the target.
        ensureFileExists(file);

        // The thread id and the time make the temp name differ per writer, so concurrent writes to
        // one file use separate temp files.
        File tempFile = new File(file.getParent(), file.getName() + ".tmp." + Thread.currentThread().getId() + "." + System.currentTimeMillis());
        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(tempFile));

            // 对写入内容也进行xor加密
            String processedContent = xorTransform(content);

            // 分块写入
            int chunkSize = 64 * 1024;
            // Splits into chunks of at most 65536 chars, not bytes, never splitting a surrogate
            // pair. Each chunk is UTF-8 encoded separately.
            for (int i = 0, end; i < processedContent.length(); i = end) {
                end = Math.min(processedContent.length(), i + chunkSize);
                if (end < processedContent.length() && Character.isHighSurrogate(processedContent.charAt(end - 1))) {
                    end--;
                }
                byte[] chunk = processedContent.substring(i, end).getBytes("UTF-8");
                bos.write(chunk);
                bos.flush();
            }

            bos.flush();

            // 将临时文件重命名为目标文件
            boolean renamed = tempFile.renameTo(file);
            // A successful rename replaces the target in one step. Otherwise the temp file's bytes
            // are copied over the target.
            if (!renamed) {
                // 重命名失败，尝试安全复制
                Logger.w("FileUtils", "rename failed, trying safe copy: " + tempFile.getAbsolutePath() + " -> " + file.getAbsolutePath());
                renamed = copyFile(tempFile, file);
            }
            return renamed;
        } catch (Throwable e) {
            Logger.d("FileUtils", "save failed: " + file.getAbsolutePath() + ", error: " + e.getMessage());
            return false;
        } finally {
            IoUtils.close(bos);
            // After a successful rename the temp file no longer exists. This removes it only after
            // a copy or a failure.
            if (tempFile.exists()) {
                if (!tempFile.delete()) {
                    Logger.w("FileUtils", "failed to delete temp file: " + tempFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 写入字节数据到文件
     */
    public static boolean writeBytesToFile(File file, byte[] bytes) {
        // Null bytes give false, while an empty array still writes an empty file.
        if (bytes == null) {
            return false;
        }

        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                return false;
            }
        }

        File tempFile = new File(file.getParent(), file.getName() + ".tmp");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
            fos.write(bytes);
            fos.flush();
            // The data is synced to storage and the stream closed before the rename, so the
            // renamed file already holds every byte.
            fos.getFD().sync();
            IoUtils.close(fos);
            return tempFile.renameTo(file);
        } catch (Throwable e) {
            return false;
        } finally {
            IoUtils.close(fos);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
    }

    /**
     * 保存文本到内部存储
     */
    public static boolean writeText(String fileName, String content) {
        File file = getFileInFilesDir(fileName);
        return writeStringToFile(file, content);
    }

    /**
     * 保存文本到指定目录
     */
    public static boolean writeTextInDir(String fileName, String dirPath, String content) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        try {
            synchronized (fileName) {
                // dirPath is resolved relative to the internal files directory. mkdir below
                // creates only its last level, not missing ancestors.
                File dirFile = new File(AppContext.getContext().getFilesDir(), dirPath);
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }

                File file = new File(dirFile, fileName);
                if (!file.exists()) {
                    // The file is created first, but writeStringToFile still deletes it again if
                    // content is empty.
                    file.createNewFile();
                }
                return writeStringToFile(file, content);
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 写入JSON对象
     */
    public static boolean writeJson(String fileName, JSONObject jo) {
        // A null object becomes null content, which makes writeText delete the file.
        String content = jo != null ? jo.toString() : null;
        return writeText(fileName, content);
    }

    /**
     * 查找存储根目录
     */
    private static File findStorageRoot(File dir) {
        if (dir == null) {
            return null;
        }

        try {
            File parent = dir.getParentFile();
            if (parent == null) {
                return null;
            }

            // Climbs parent directories until one is named "0". For example,
            // /storage/emulated/0/Android/data/p/files gives /storage/emulated/0, and reaching the
            // filesystem root without a match gives null.
            if ("0".equals(parent.getName())) {
                return parent;
            }
            return findStorageRoot(parent);
        } catch (Throwable e) {
            return null;
        }
    }

    private static String getExternalStorageRoot() {
        // This default is returned when there is no context, no external files directory, no "0"
        // ancestor, or any throwable.
        String defaultRoot = "/storage/emulated/0";
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return defaultRoot;
            }

            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir == null) {
                return defaultRoot;
            }

            File storageRoot = findStorageRoot(externalFilesDir);
            return storageRoot != null ? storageRoot.getAbsolutePath() : defaultRoot;
        } catch (Throwable e) {
            return defaultRoot;
        }
    }

    /**
     * 读取文本文件
     */
    public static String readText(String fileName) {
        File file = getFileInFilesDir(fileName);
        return readFile(file);
    }

    /**
     * 拷贝文件内容
     */
    public static void copyFileContent(String originFile, String destFile) {
        try {
            File origin = getFileInFilesDir(originFile);
            // A missing origin does nothing. Otherwise dest is overwritten byte for byte with no
            // XOR, so it keeps the origin's stored form.
            if (origin.exists()) {
                File dest = getFileInFilesDir(destFile);
                ensureFileExists(dest);

                FileInputStream is = null;
                FileOutputStream os = null;
                try {
                    is = new FileInputStream(origin);
                    os = new FileOutputStream(dest);

                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) != -1) {
                        os.write(buffer, 0, bytesRead);
                    }
                } finally {
                    IoUtils.close(os);
                    IoUtils.close(is);
                }
            }
        } catch (Throwable e) {
            // 忽略异常
        }
    }

    /**
     * 读取JSON对象
     */
    public static JSONObject readJson(String fileName) {
        JSONObject jo = null;
        try {
            // An empty name returns null before anything touches the disk.
            if (TextUtils.isEmpty(fileName)) {
                return null;
            }

            File file = getFileInFilesDir(fileName);
            String content = readFile(file);
            if (!TextUtils.isEmpty(content)) {
                // The content is trimmed before parsing. A parse failure is logged and gives null,
                // like empty or missing content.
                jo = new JSONObject(content.trim());
            }
        } catch (Throwable e) {
            Logger.w("FileUtils", "Cannot build " + fileName + " into JSONObject, give up read: " + e.getMessage());
        }
        return jo;
    }

    /**
     * 确保文件存在
     */
    private static void ensureFileExists(File file) {
        // A null or existing file is left alone. A createNewFile failure is ignored, and callers
        // go on.
        if (file == null || file.exists()) {
            return;
        }

        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            // 忽略异常
        }
    }

    /**
     * 内部文件写入
     */
    public static void writeInternalFile(String fileName, String content) {
        // Appends ".l" and writes through openFileOutput in private mode, replacing earlier
        // content. It uses the platform default charset and no XOR. Null content throws inside the
        // try and is swallowed.
        String newFileName = fileName + ".l";

        FileOutputStream fou = null;
        try {
            fou = AppContext.getContext().openFileOutput(newFileName, Context.MODE_PRIVATE);

            byte[] buffer = content.getBytes();
            fou.write(buffer);
        } catch (Throwable e) {
            /* Ignore */
        } finally {
            IoUtils.close(fou);
        }
    }

    public static boolean hasContent(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        // False for a missing file or one of zero length.
        return file.exists() && file.length() > 0;
    }

    public static String readFileEncoded(String filePath) {
        // Returns null for a missing or empty path. Otherwise the whole file is read into memory
        // and passed to BytesUtils.encode.
        if (!hasContent(filePath)) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }

            byte[] content = bos.toByteArray();
            return BytesUtils.encode(content);
        } catch (Throwable e) {
            return null;
        } finally {
            IoUtils.close(fis);
        }
    }

    /**
     * 递归删除文件或目录
     */
    private static boolean deleteRecursively(File file) {
        // A null or missing file returns false, so deleting something absent counts as a failure.
        if (file == null || !file.exists()) {
            return false;
        }

        // 不递归进入符号链接指向的目录
        if (file.isDirectory() && !isSymbolicLink(file)) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // The first child that fails aborts the walk, leaving the remaining siblings
                    // and this directory in place.
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }

        return file.delete();
    }

    private static boolean isSymbolicLink(final File file) {
        if (file == null || !file.exists()) {
            return false;
        }

        try {
            // On API 26 and above, calls Files.isSymbolicLink on the Path from File.toPath through
            // reflection.
            if (Build.VERSION.SDK_INT >= 26) {
                final Class<?> filesClazz = Class.forName("java.nio.file.Files");
                final Class<?> pathClazz = Class.forName("java.nio.file.Path");
                final Method fileToPathMethod = file.getClass().getMethod("toPath");
                final Object path = fileToPathMethod.invoke(file);
                final Method isSymbolicLinkMethod = filesClazz.getMethod("isSymbolicLink", pathClazz);
                return (boolean) isSymbolicLinkMethod.invoke(null, path);
            } else {
                // On older versions, any difference between the canonical and the absolute path
                // counts as a link, including one caused by a linked parent directory.
                final String canonicalPath = file.getCanonicalPath();
                final String absolutePath = file.getAbsolutePath();
                return !canonicalPath.equals(absolutePath);
            }
        } catch (Throwable e) {
            // 如果无法确定是符号链接，保守起见当作普通文件处理
            return false;
        }
    }

    /**
     * 根据文件名获取内部存储目录中的文件对象
     *
     * @param fileName 文件名
     * @return File对象，如果无法获取则返回null
     */
    private static File getFileInFilesDir(final String fileName) {
        final Context context = AppContext.getContext();
        // getFilesDir may return null, in which case this method returns null.
        final File dir = context.getFilesDir();

        if (dir != null) {
            return new File(dir, fileName);
        }

        return null;
    }

    private static String xorTransform(String input) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Surrogate chars are left untouched, so pairs stay intact. Every other char is XORed
            // with a fixed constant, and applying the transform twice restores the input, which
            // lets readFile reverse writeStringToFile.
            if (!Character.isHighSurrogate(chars[i]) && !Character.isLowSurrogate(chars[i])) {
                chars[i] = (char) (chars[i] ^ 2000);
            }
        }
        return new String(chars);
    }
}
