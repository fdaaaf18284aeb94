package com.talmevex.android.trophy.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class EncryptAndDecrypt {
    private List<String> list_filename= new ArrayList<>();
    public static final String seed="guess";
    EncryptAndDecrypt() {
    }

    /**
     * Each file is overwritten in place with its encrypted bytes. On the first exception the loop
     * stops, so later files are left untouched.
     */
    public static void Encrypt(List<String> list_filename) {

        int len = list_filename.size();

        if (len == 0)
            return;

        for(int i=0; i<len; i++) {
            try {
                Log.i("name...........",list_filename.get(i));//打印路径

                FileInputStream fis=new FileInputStream(list_filename.get(i));
                File file=new File(list_filename.get(i));
                // The buffer is sized from file.length() cast to int, and a single read() fills
                // it. The method assumes the file fits in memory.
                byte [] oldByte=new byte[(int)file.length()];
                fis.read(oldByte);//读到内存

                byte [] newByte= AESUtils.encryptVoice(seed, oldByte);
                // Opening the output stream truncates the same file, so this must come after the
                // whole content has been read into oldByte.
                FileOutputStream fos=new FileOutputStream(list_filename.get(i));
                fos.write(newByte);

                fis.close();
                fos.close();
            } catch (Exception e) {
                Log.i("exception",e.toString());
                e.printStackTrace();
                return;
            }
        }

    }
    /**
     * This is the single-file form. Exceptions are logged and swallowed, so callers cannot tell
     * whether the file was changed.
     */
    public static void Encrypt(String filepath) {

        try{
            FileInputStream fis=new FileInputStream(filepath);
            File file=new File(filepath);
            byte [] oldByte=new byte[(int)file.length()];
            fis.read(oldByte);//读到内存

            byte [] newByte= AESUtils.encryptVoice(seed, oldByte);
            FileOutputStream fos=new FileOutputStream(filepath);
            fos.write(newByte);

            fis.close();
            fos.close();
        }
        catch (Exception e) {
            Log.i("exception",e.toString());
            e.printStackTrace();
        }
    }

    /**
     * This mirrors Encrypt with decryptVoice and the same seed. A file that was not encrypted with
     * that seed will raise an exception, which stops the loop.
     */
    public static void Decrypt(List<String> list_filename) {

        int len = list_filename.size();

        if (len == 0)
            return;

        for(int j=0; j<len;j++) {
            try {

                File file=new File(list_filename.get(j));
                byte [] oldByte=new byte[(int)file.length()];

                FileInputStream fis=new FileInputStream(list_filename.get(j));
                fis.read(oldByte);
                byte [] newByte= AESUtils.decryptVoice(seed, oldByte);
                FileOutputStream fos=new FileOutputStream(list_filename.get(j));
                fos.write(newByte);

                fis.close();
                fos.close();
            } catch (Exception e) {
                Log.i("exception", e.toString());
                e.printStackTrace();
                return;
            }
        }
    }
    public static void Decrypt(String filepath) {

        try {
            File file=new File(filepath);
            byte [] oldByte=new byte[(int)file.length()];

            FileInputStream fis=new FileInputStream(filepath);
            fis.read(oldByte);
            byte [] newByte= AESUtils.decryptVoice(seed, oldByte);
            FileOutputStream fos=new FileOutputStream(filepath);
            fos.write(newByte);

            fis.close();
            fos.close();
        } catch (Exception e) {
            Log.i("exception", e.toString());
            e.printStackTrace();
        }
    }

}
