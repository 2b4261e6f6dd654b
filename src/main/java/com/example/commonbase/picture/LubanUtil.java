package com.example.commonbase.picture;

import android.os.Environment;

import com.example.commonbase.APP;
import com.example.commonbase.utils.L;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LubanUtil {
	private static LubanUtil instance;
	private FileCompressCallback compressCallback;
	private File imageFile;


	/**
	 * Created lazily under the class lock. Each compression reports to the callback passed with
	 * its own call.
	 */
	public static LubanUtil getInstance() {
		// 加锁，保证线程安全
		synchronized (LubanUtil.class) {
			if (instance == null) {
				instance = new LubanUtil();
			}
		}
		return instance;
	}

	public void LubanCompress(final String imagePath, LubanUtil.FileCompressCallback compressCallback) {
		this.compressCallback = compressCallback;
		final LubanUtil.FileCompressCallback callback = compressCallback;
		// Files of 100 KB or less are left uncompressed.
		Luban.with(APP.getApplication())
				.load(imagePath)                                   //传人要压缩的图片
				.ignoreBy(100)                                   //忽略不压缩图片的大小
				.setTargetDir(getPath())                        //设置压缩后文件存储位置
				.setCompressListener(new OnCompressListener() { //设置回调
					@Override
					public void onStart() {
						// 压缩开始前调用
					}
					@Override
					public void onSuccess(File file) {
						// 压缩成功后调用，返回压缩后的图片文件

						L.d("图片压缩后: " + file.length() / 1024 + " kb");
						LubanUtil.this.imageFile = file;
						callback.fileCompressBack(file);
					}
					@Override
					public void onError(Throwable e) {
						// 当压缩过程出现问题时调用
						L.d("压缩过程出现问题");
						// The picture that can't be compressed is handed on as it is.
						callback.fileCompressBack(new File(imagePath));
					}
				}).launch();    //启动压缩

	}

	//压缩图片保存路径
	private String getPath() {
		String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
		File file = new File(path);
		// mkdirs returns false when the directory already exists, so the path is returned either
		// way.
		if (file.mkdirs()) {
			return path;
		}
		return path;
	}
	public void deleteImageFile() {
		// imageFile is set only after a successful compression. Before that it is null.
		L.d("删除本地压缩文件imageFile：" + (imageFile.exists() + "    " + imageFile.getPath()));
		deleteFile(imageFile);
	}
	private void deleteFile(File file) {
		if (file.exists()) {  // 判断文件是否存在
			if (file.isFile()) { // 判断是否是文件
				L.d("删除压缩后的手机本地图片");
				file.delete(); // 删除文件
			} else if (file.isDirectory()) { // 否则如果它是一个目录
				File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
					deleteFile(files[i]); // 把每个文件用这个方法进行迭代
				}
			}
			// Runs after the children are removed, because a directory must be empty before
			// File.delete can remove it.
			file.delete(); // 删除文件夹
		}
	}
	public interface FileCompressCallback {

		void fileCompressBack(File file);
	}
}
