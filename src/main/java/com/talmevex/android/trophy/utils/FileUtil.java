/*
 * Static helpers for files under an app folder on external storage: a cache tree split into
 * subfolders and a tmp folder held in PHOTO_IMAGE_PATH. Path builders create or look up cache
 * entries, downloadFile streams a URL into a given path, and saveBitmap writes JPEGs into the tmp
 * folder. Clean-up methods share deleteAllFiles, which empties a directory depth-first; callers
 * that want the directory gone delete it afterwards. Several methods report failure by returning
 * null or false instead of throwing.
 */
package com.talmevex.android.trophy.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具类
 * 
 */
public class FileUtil {

	/**
	 * Computed once at class load and ends in a slash, so names are appended directly; it is the
	 * same tmp folder that deleteTempFile clears.
	 */
	public static String PHOTO_IMAGE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/trophy/tmp/";

	/**
	 * 创建缓存文件文件路径
	 * 
	 * @param filename
	 * @return
	 */
	public static String createCacheFilePath(String direction, String filename) {
		String sDir = null;
		try {
			File sdcardDir = Environment.getExternalStorageDirectory();
			// Creates cache/<direction>/ on demand; the result of mkdirs is ignored, so the path
			// is returned even if creation failed.
			sDir = sdcardDir.getPath() + "/trophy/cache/" + direction + "/";
			File file = new File(sDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			// sDir already ends in a slash, so the result holds a double slash, e.g. direction "5"
			// and filename "a.pdf" give .../cache/5//a.pdf.
			sDir = sDir + "/" + filename;
		} catch (Exception e) {
			// Any exception yields null instead of a path.
			sDir = null;
		}
		return sDir;
	}

	/**
	 * 获得缓存文件路径
	 * 
	 * @param classId
	 * @param materialId
	 * @param type
	 * @return
	 */
	public static String getCacheFile(int classId, int type, int materialId) {
		String filePath = null;
		File sdcardDir = Environment.getExternalStorageDirectory();
		String sDir = sdcardDir.getPath() + "/trophy/cache/" + classId;
		File file = new File(sDir);
		if (file.isDirectory() && file.exists()) {
			String fileName = "";
			// Type 0 maps to pdf_<materialId>, every other value to video_<materialId>, with no
			// extension; e.g. classId 3, type 1, materialId 7 looks for cache/3/video_7.
			if (type == 0) {
				fileName = "/pdf_" + materialId;
			} else {
				fileName = "/video_" + materialId;
			}
			sDir = sDir + fileName;
			file = new File(sDir);
			// A path comes back only for an existing regular file; a missing class folder or a
			// directory at that name gives null.
			if (file.exists() && file.isFile()) {
				filePath = file.getAbsolutePath();
			}
		}
		return filePath;
	}

	/**
	 * 删除缓存文件
	 * 
	 * @param path
	 */
	public static void deleteCacheFile(String path) {
		File sdcardDir = Environment.getExternalStorageDirectory();
		String sDir = sdcardDir.getPath() + "/trophy/cache/" + path;
		File file = new File(sDir);
		// Empties the folder first because File.delete fails on a non-empty directory; if path
		// names a plain file, nothing is removed.
		deleteAllFiles(file);
		if (file.isDirectory() && file.exists()) {
			file.delete();
		}

	}

	/**
	 * 删除临时文件
	 */
	public static void deleteTempFile() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		String sDir = sdcardDir.getPath() + "/trophy/tmp";
		File file = new File(sDir);
		// Also removes whatever saveBitmap stored, since PHOTO_IMAGE_PATH points at this folder.
		deleteAllFiles(file);
		if (file.isDirectory() && file.exists()) {
			file.delete();
		}

	}

	/**
	 * 删除所有缓存文件
	 */
	public static void deleteAllCacheFile() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		String sDir = sdcardDir.getPath() + "/trophy/cache/";
		File file = new File(sDir);
		// Only the contents go; the cache folder itself is left in place.
		deleteAllFiles(file);
	}

	/**
	 * 删除所有文件
	 * 
	 * @param root
	 */
	public static void deleteAllFiles(File root) {
		// listFiles returns null for a plain file or unreadable folder, making the call a no-op;
		// root itself is never deleted.
		File files[] = root.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Recurses first so each child folder is empty before its delete; failed
					// deletes are ignored and leave the entry in place.
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
					}
				} else {
					if (f.exists()) {
						// For a file this recursive call returns at once, since listFiles gives
						// null.
						deleteAllFiles(f);
						try {
							f.delete();
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

	public static boolean downloadFile(String fileUrl, String filePath) {
		// A null or empty path returns false before any connection is opened.
		if (TextUtils.isEmpty(filePath)) { // 文件路径为空
			return false;
		}
		boolean result = true;
		BufferedInputStream bin = null;
		BufferedOutputStream bout = null;
		try {
			URL url = new URL(fileUrl);
			byte[] buf = new byte[2048];
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			bin = new BufferedInputStream(conn.getInputStream());
			bout = new BufferedOutputStream(new FileOutputStream(filePath));
			int len = 0;
			// Copies in 2048-byte chunks until read returns -1.
			while ((len = bin.read(buf)) > -1) {
				bout.write(buf, 0, len);
			}
		} catch (Exception e) {
			// Any failure while connecting or copying makes the result false.
			result = false;
		} finally {
			try {
				if (bout != null) {
					// Output is flushed and closed before input; an IOException while closing also
					// turns the result false.
					bout.flush();
					bout.close();
				}
				if (bin != null) {
					bin.close();
				}
			} catch (IOException e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 保存图片到SD卡
	 * 
	 * @param picName
	 * @return picPath
	 */
	public static String saveBitmap(Bitmap bm, String picName) {
		String picPath = null;
		try {
			File dirFile = new File(PHOTO_IMAGE_PATH);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// Always saved as <picName>.JPEG, replacing any earlier file of that name; e.g.
			// "avatar" gives PHOTO_IMAGE_PATH + "avatar.JPEG".
			File myCaptureFile = new File(PHOTO_IMAGE_PATH, picName + ".JPEG");

			if (myCaptureFile.exists()) { // 文件夹下删除此文件
				myCaptureFile.delete();
			}

			FileOutputStream bos = new FileOutputStream(myCaptureFile);
			// Quality 90 on the 0 to 100 JPEG scale.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			// Returns null on failure; the path is only set once the stream has closed.
			return picPath;
		} catch (IOException e) {
			return picPath;
		}
		picPath = PHOTO_IMAGE_PATH + picName + ".JPEG";
		return picPath;
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public static File createSDDir(String filepath) throws IOException {
		File dir = new File(PHOTO_IMAGE_PATH + filepath);
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// mkdir makes only the last level, so the tmp folder must already exist; the File is
			// returned whether or not it was created.
			dir.mkdir();
		}
		return dir;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean isFileExist(String fileName) {
		File file = new File(PHOTO_IMAGE_PATH + fileName);
		return file.exists();
	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 */
	public static void delFile(String fileName) {
		File file = new File(PHOTO_IMAGE_PATH + fileName);
		// Only a regular file is deleted; a directory of that name is left.
		if (file.isFile()) {
			file.delete();
		}
		file.exists();
	}

	/**
	 * 删除目录（文件夹）以及目录下的文件
	 */
	public static void deleteDir() {
		File dir = new File(PHOTO_IMAGE_PATH);
		// 如果dir对应的文件不存在，则退出
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return;
		}
		// Files are deleted directly; subfolders are emptied through deleteAllFiles and then
		// removed, so the folder is empty before its own delete.
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				deleteAllFiles(file); // 递归删除子文件夹中的文件
				file.delete();
			}
		}
		dir.delete();// 删除目录本身
	}

	public static boolean fileIsExists(String strFile) {
		try {
			// new File(null) throws NullPointerException, which the catch turns into false.
			File f = new File(strFile);
			if (f.exists()) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static void deleteFile(File file) {
		if (file.exists()) {// 判断文件是否存在
			if (file.isFile()) {// 判断是否是文件
				file.delete();// 删除文件
			} else if (file.isDirectory()) {// 否则如果它是一个目录
				// Children are deleted depth-first so the final delete can remove the emptied
				// folder.
				File files[] = file.listFiles();// 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
					deleteFile(files[i]);// 把每个文件用这个方法进行迭代
				}
			}
			file.delete();// 删除文件夹
		} else {
			// A missing path is only logged; the caller gets no signal.
			YzLog.e("文件不存在！", "\n");
		}
	}

}
