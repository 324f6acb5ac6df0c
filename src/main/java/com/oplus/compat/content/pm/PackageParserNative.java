/*
 * Parses a package file by reflectively constructing a PackageParser and calling one of its two
 * parsePackage overloads, guarded by VersionUtils.isP(). The nested ReflectInfo holder binds its
 * static fields in a static initializer through RefClass.load; that initializer runs the first
 * time one of its getters is called, so the reflective lookups happen lazily on the first parse.
 * Each parse creates a fresh parser and stores it in cachedParser, replacing the previous one.
 */
package com.oplus.compat.content.pm;

import android.content.pm.PackageParser;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.utils.reflect.MethodName;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefConstructor;
import com.oplus.utils.reflect.RefMethod;

import java.io.File;

/**
 * Class is used for P.
 */
public class PackageParserNative {

    /**
     * Written by both parse methods; each call replaces the parser from the call before.
     */
    private static PackageParser cachedParser;

    /**
     * The private constructor leaves the static methods as the only entry points.
     */
    private PackageParserNative() {
    }

    /**
     * @see android.content.pm.PackageParser#parsePackage(File, int)
     *
     * @param file       file
     * @param flags      match flags
     * @return  package object if success
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static Object parsePackage(File file, int flags) throws UnSupportedApiVersionException {
        // When VersionUtils.isP() is false, no reflection is attempted and the checked exception
        // is thrown.
        if (VersionUtils.isP()) {
            // A new parser is made on every call through the reflected no-argument constructor;
            // the cast relies on that constructor producing a PackageParser.
            PackageParser parser = (PackageParser) ReflectInfo.getParserConstructor().newInstance();
            cachedParser = parser;
            // call takes the receiver first, then file and flags, matching the two-argument
            // overload bound to parseBasicMethod.
            return ReflectInfo.getParseBasicMethod().call(parser, file, flags);
        } else {
            throw new UnSupportedApiVersionException("Not supported before P");
        }
    }


    /**
     * @see android.content.pm.PackageParser#parsePackage(File, int, boolean)
     *
     * @param flags      match flags
     * @param useCaches  if we use caches
     * @param file       file
     * @return           package object if success
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static Object parsePackageWithOptions(File file, int flags, boolean useCaches)
            throws UnSupportedApiVersionException {
        if (VersionUtils.isP()) {
            PackageParser parser = (PackageParser) ReflectInfo.getParserConstructor().newInstance();
            cachedParser = parser;
            // The three arguments follow the File, int, boolean parameter list bound to
            // parseWithOptionsMethod.
            return ReflectInfo.getParseWithOptionsMethod().call(parser, file, flags, useCaches);
        } else {
            throw new UnSupportedApiVersionException("Not supported before P");
        }
    }

    /**
     * Both method fields target the same name, parsePackage, so the MethodName params arrays are
     * what tell RefClass.load which overload to bind to each field.
     */
    private static class ReflectInfo {
        @MethodName(name = "parsePackage", params = {File.class, int.class, boolean.class})
        private static RefMethod<Object> parseWithOptionsMethod;

        @MethodName(name = "parsePackage", params = {File.class, int.class})
        private static RefMethod<Object> parseBasicMethod;

        private static RefConstructor<PackageParser> parserConstructor;

        static {
            RefClass.load(ReflectInfo.class, PackageParser.class);
        }

        static RefMethod getParseWithOptionsMethod() {
            return parseWithOptionsMethod;
        }

        static RefMethod getParseBasicMethod() {
            return parseBasicMethod;
        }

        static RefConstructor getParserConstructor() {
            return parserConstructor;
        }
    }
}
