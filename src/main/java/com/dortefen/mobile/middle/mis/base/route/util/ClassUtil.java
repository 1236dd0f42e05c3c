/*
 * Collects the qualified names of classes in a package. It first reads the entries of the app's
 * dex file at the package code path. If that yields nothing, including when opening the dex fails,
 * it scans the class loader's resources for the package as plain folders or jar files. Both
 * sources feed one set, so repeated names merge.
 */
package com.dortefen.mobile.middle.mis.base.route.util;

import android.content.Context;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Lists the class names of one package: from the app's dex files on a device, else from the
 * class loader's directories and jars (a JVM host, where there is no dex).
 */
public final class ClassUtil {

    private ClassUtil() {
    }

    public static Set<String> getFileNameByPackageName(Context context, String packageName) {
        Set<String> classNames = new HashSet<>();
        try {
            DexFile dexFile = new DexFile(context.getPackageCodePath());
            try {
                Enumeration<String> entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement();
                    // The trailing dot keeps com.a.b from matching com.a.bc. Classes in
                    // sub-packages and inner classes with "$" still match on this path.
                    if (name.startsWith(packageName + ".")) {
                        classNames.add(name);
                    }
                }
            } finally {
                dexFile.close();
            }
        } catch (Throwable e) {
            // Throwable is caught so that a missing DexFile class or an unreadable file falls
            // through to the class loader scan instead of failing.
            RLog.i("ClassUtil", "no dex to scan: " + e);
        }
        // The scan runs only when the dex gave nothing, so results never mix the two sources.
        if (classNames.isEmpty()) {
            scanClassLoader(ClassUtil.class.getClassLoader(), packageName, classNames);
        }
        return classNames;
    }

    private static void scanClassLoader(ClassLoader loader, String packageName, Set<String> out) {
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // The url's file part is percent-encoded, so a folder name with spaces must be
                    // decoded first. listFiles gives null when the path is not a readable folder.
                    File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
                    if (files == null) {
                        continue;
                    }
                    for (File file : files) {
                        String name = file.getName();
                        // Only direct .class files are kept, inner classes are skipped, and
                        // subfolders are not walked. For example, Foo.class becomes packageName +
                        // ".Foo", where the 6 cut characters are ".class".
                        if (name.endsWith(".class") && !name.contains("$")) {
                            out.add(packageName + "." + name.substring(0, name.length() - 6));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class") && !name.contains("$")
                                && name.indexOf('/', path.length() + 1) < 0) {
                            out.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
