/*
 * Empty open base type that request beans such as TencFaceVerifyBean extend.
 */
package com.jalrovik.baseliving.bean

open class FaceVerifyBean
