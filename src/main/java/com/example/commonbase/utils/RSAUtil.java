/*
 * Encrypts and decrypts UTF-8 text with RSA, using keys given as Base64 strings, in both
 * directions: encrypt with the public key and decrypt with the private key, or the reverse. Each
 * public String method decodes the Base64 key and passes the bytes to a private byte-array
 * overload. Ciphertext travels as hex text through BinaryConverUtil. The private overloads build
 * the key from X.509 (public) or PKCS#8 (private) bytes with KeyFactory and run a Cipher for
 * "RSA". When any listed checked crypto exception is caught they print it and return null, and the
 * public methods pass that null back.
 */
package com.example.commonbase.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA公钥/私钥加密解密工具包
 *
 */
public class RSAUtil {

    /*
     * rsa加密方式
     */
    private static final String ENCRYPTION_TYPE = "RSA";

    //公钥
    public static final String PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSUmOXyQmYYSnZacp0btvAZCOvCNPtzixAp7eJmzmAG4mgy/VgrY/s1BDLh9qTNHIRWXepUtwMrf1kYul/A45qE/2oxIbeeq4238YDWQ7ModOVXR9ytEHsT0jpCFvoYfYXYZnnoWRrLIBylQeXzqxbLDxxBxGCs4AjoRKh5S7nNQIDAQAB";

    /**
     * 编码类型
     */
    private static final String CHARSE_NAME = "utf-8";

    /**
     * 初始化密钥
     */
    private static Map<String, String> initKey() throws Exception {

        // 获取密钥对生成器
        KeyPairGenerator keyPairGenerator = KeyPairGenerator
                .getInstance(ENCRYPTION_TYPE);
        // initKey builds a new 1024-bit pair and returns both halves as Base64 text, encoded in
        // the same forms the private overloads expect to parse.
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.setSeed("initSeed".getBytes());
        // 初始化密钥对生成器
        keyPairGenerator.initialize(1024, secureRandom);
        // 生成密钥对
        KeyPair keyPair = keyPairGenerator.genKeyPair();
        // 得到公钥
        String publicKeyString = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT);
        // 得到私钥
        String privateKeyString = Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.DEFAULT);
        //封装keys
        Map<String, String> map = new HashMap<String, String>(2);
        // These map keys are the names main uses to read the pair back.
        map.put("publicKeyString", publicKeyString);
        map.put("privateKeyString", privateKeyString);

        return map;
    }

    /**
     * <p>
     * 私钥加密
     * </p>
     *
     * @param data
     *            加密数据
     * @param key
     *            密钥(base64编码)
     * @return
     */
    public static String encryptDataByPrivKey(String data, String key) {
        // A malformed Base64 key makes decode throw IllegalArgumentException, which is not caught
        // here and reaches the caller, unlike crypto errors, which come back as null.
        byte[] keybyte = Base64.decode(key, Base64.DEFAULT);
        // The byte[] key argument selects the private overload.
        byte[] xx = encryptDataByPrivKey(data, keybyte);
        if (xx == null){
            return null;
        }
        // The result is hex, not Base64, so it must be given to one of the decrypt methods as hex.
        return BinaryConverUtil.binaryToHexString(xx);
    }

    /**
     * <p>
     * 公钥加密
     * </p>
     *
     * @param data
     *            加密数据
     * @param key
     *            密钥(base64编码)
     * @return
     */
    public static String encryptDataByPubKey(String data, String key) {
        // Pairs with decryptDataByPrivKey, which recovers the text using the matching private key.
        byte[] keybyte = Base64.decode(key, Base64.DEFAULT);
        byte[] xx = encryptDataByPubKey(data, keybyte);
        if (xx == null){
            return null;
        }
        return BinaryConverUtil.binaryToHexString(xx);
    }


    /**
     * <P>
     * 公钥解密
     * </p>
     *
     * @param data
     *            已加密数据
     * @param key
     *            密钥(base64编码)
     * @return
     */
    public static String decryptDataByPubKey(String data, String key) {
        byte[] keybyte = Base64.decode(key, Base64.DEFAULT);
        // data must be the hex text produced by an encrypt method, and it is turned back into
        // bytes before decryption.
        byte[] xx = decryptDataByPubKey(BinaryConverUtil.hexStringToBinary(data), keybyte);
        if (xx == null){
            return null;
        }else{
            // The bytes are read as UTF-8, the same charset the encrypt methods used to turn the
            // text into bytes.
            return new String(xx, Charset.forName(CHARSE_NAME));
        }
    }

    /**
     * <p>
     * 私钥解密
     * </p>
     *
     * @param data
     *            已加密数据
     * @param key
     *            密钥(base64编码)
     * @return
     */
    public static String decryptDataByPrivKey(String data, String key) {
        byte[] keybyte = Base64.decode(key, Base64.DEFAULT);
        // Reverses encryptDataByPubKey when given the private key that matches the public key used
        // there.
        byte[] xx = decryptDataByPrivKey(BinaryConverUtil.hexStringToBinary(data), keybyte);
        if (xx == null){
            return null;
        }else{
            return new String(xx, Charset.forName(CHARSE_NAME));
        }
    }

    /**
     * The key bytes must be an X.509 encoding, which is the form getEncoded returns for the public
     * key in initKey.
     */
    private static byte[] encryptDataByPubKey(String data, byte[] keybyte_pub) {
        byte[] xx = null;
        try {
            // 取得公钥
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(
                    keybyte_pub);
            KeyFactory keyFactory = KeyFactory.getInstance(ENCRYPTION_TYPE);
            // Key bytes that cannot be parsed throw InvalidKeySpecException here, and the method
            // returns null.
            PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
            // 对数据加密
            Cipher cipher = Cipher.getInstance(ENCRYPTION_TYPE);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Data longer than one RSA block for the key makes doFinal throw
            // IllegalBlockSizeException, which is caught, so null is returned. A null data throws
            // NullPointerException, which none of these catches handle.
            xx = cipher.doFinal(data.getBytes(CHARSE_NAME));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // xx is still null whenever one of the listed exceptions was caught.
        return xx;
    }

    /**
     * The key bytes must be PKCS#8, which is the form getEncoded returns for the private key in
     * initKey.
     */
    private static byte[] encryptDataByPrivKey(String data, byte[] keybyte_pri) {
        byte[] xx = null;
        try {
            // 取得私钥
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(
                    keybyte_pri);
            KeyFactory keyFactory = KeyFactory.getInstance(ENCRYPTION_TYPE);
            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
            // 对数据加密
            Cipher cipher = Cipher.getInstance(ENCRYPTION_TYPE);
            // Text encrypted with the private key is recovered by decryptDataByPubKey with the
            // matching public key.
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            xx = cipher.doFinal(data.getBytes(CHARSE_NAME));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return xx;
    }

    /**
     * <P>
     * 私钥解密
     * </p>
     *
     * @param encryptedData
     *            已加密数据
     * @param keybyte_pri
     *            私钥(二进制)
     * @return
     */
    private static byte[] decryptDataByPrivKey(byte[] encryptedData, byte[] keybyte_pri) {
        byte[] result = null;
        try {
            // 得到私钥
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(
                    keybyte_pri);
            KeyFactory keyFactory = KeyFactory.getInstance(ENCRYPTION_TYPE);
            PrivateKey privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
            // 对数据解密
            Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // A wrong key or altered ciphertext can throw BadPaddingException, which is caught,
            // and null is returned.
            result = cipher.doFinal(encryptedData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * <P>
     * 公钥解密
     * </p>
     *
     * @param encryptedData
     *            已加密数据
     * @param keybyte_pub 公钥(二进制)
     * @return
     */
    private static byte[] decryptDataByPubKey(byte[] encryptedData, byte[] keybyte_pub) {
        // Mirrors decryptDataByPrivKey but takes an X.509 public key, so it reverses
        // encryptDataByPrivKey.
        byte[] xx = null;
        try {
            // 得到公钥
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(
                    keybyte_pub);
            KeyFactory keyFactory = KeyFactory.getInstance(ENCRYPTION_TYPE);
            PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
            // 对数据解密
            Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            xx = cipher.doFinal(encryptedData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return xx;
    }




    /**
     * Calls initKey, then runs a round trip that encrypts with PUBLICKEY and decrypts with the
     * private-key literal, printing the input, the hex ciphertext and the decrypted text.
     */
    public static void main(String[] args)  {


        try {  //测试公钥私钥加密解密
            Map<String, String> keyMap = RSAUtil.initKey();
            String publicKey = keyMap.get("publicKeyString");
            String privateKey = keyMap.get("privateKeyString");

            System.out.println("公钥:" + PUBLICKEY);
            System.out.println("私钥:" + "YOUR_RSA_PRIVATE_KEY");

            String data = "3807D7D7FEAA50FDC62A65F8F4AEFE7F";
            String encryptData = encryptDataByPubKey(data,PUBLICKEY);
            // If decryption fails, the value printed after decryption is null.
            String encryptData2 = decryptDataByPrivKey(encryptData,
                    "YOUR_RSA_PRIVATE_KEY");

            System.out.println("加密前:" + data);
            System.out.println("加密后:" + encryptData);
            System.out.println("解密后:" + encryptData2);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
