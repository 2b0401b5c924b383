/*
 * Transforms a file in place by XORing each of its first bytes, up to REVERSE_LENGTH of them, with
 * that byte's offset through a memory-mapped buffer. Because XOR with the same value undoes
 * itself, decrypt applies exactly the transform that encrypt does. encrypt also renames the file
 * with the .cipher suffix, while decrypt keeps the name. Both return null on any failure.
 */
package com.jalvilio.elibrary.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class CustomFileCipherUtil {
	public static final String CIPHER_TEXT_SUFFIX = ".cipher";

	/** 变换头部存储上限长度 */
	private static final int REVERSE_LENGTH = 56;

	public interface CipherListener {
		void onProgress(long total, long current);
	}

	/**
	 * 对明文档案进行处理，简单处理
	 */
	public static String encrypt(String userDir) {
		String retPath = null;
		try {
			File oldfile = new File(userDir);
			RandomAccessFile raf = new RandomAccessFile(oldfile, "rw");
			long totalLen = raf.length();

			// 加密头部多少位
			int headLen = REVERSE_LENGTH;
			// Shorter files are transformed entirely: a 20-byte file maps offsets 0 to 19, and an
			// empty file maps nothing.
			if (totalLen < REVERSE_LENGTH) {
				headLen = (int) totalLen;
			}

			FileChannel channel = raf.getChannel();
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, headLen);
			for (int i = 0; i < headLen; i++) {
				byte rawP = buffer.get(i);
				// The offset stays below 56, so it fits in a byte; for example, 0x41 at offset 3
				// becomes 0x42.
				byte newP = (byte) (rawP ^ i);
				buffer.put(i, newP);
			}
			// force writes the changed header to the file before the channel is closed.
			buffer.force();
			buffer.clear();

			channel.close();
			raf.close();
			retPath = oldfile.getPath() + CIPHER_TEXT_SUFFIX;
			// The new path is returned only when the rename succeeds; otherwise the result is
			// null.
			if (!oldfile.renameTo(new File(retPath))) {
				retPath = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			retPath = null;
		}
		return retPath;
	}

	/**
	 * Running the XOR a second time restores the original bytes, so a file passed through encrypt
	 * gets its content back, while the returned File keeps its .cipher name.
	 */
	public static File decrypt(String encryptFile) {
		File decryFile = null;
		try {

			decryFile = new File(encryptFile);
			RandomAccessFile accFIle = new RandomAccessFile(decryFile, "rw");
			// 数据总长度
			long totalLen = accFIle.length();

			int headLen = REVERSE_LENGTH;
			if (totalLen < REVERSE_LENGTH) {
				headLen = (int) totalLen;
			}

			FileChannel channel = accFIle.getChannel();
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, headLen);
			for (int i = 0; i < headLen; i++) {
				byte originPos = buffer.get(i);
				byte eleV = (byte) (originPos ^ i);
				buffer.put(i, eleV);
			}
			buffer.force();
			buffer.clear();

			channel.close();
			accFIle.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			decryFile = null;
		}
		return decryFile;
	}
}
