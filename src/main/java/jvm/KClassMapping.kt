/*
 * Supplies a KClass.java property that returns the backing Java class, replacing a primitive class
 * with its wrapper class.
 */
package jvm

import kotlin.reflect.KClass

// Primitive classes are mapped to their boxed wrapper classes.
val <T : Any> KClass<T>.java: Class<T>
    get() {
        // A KClass that is not a ClassBasedDeclarationContainer makes this cast throw
        // ClassCastException.
        val jClass: Class<*> = (this as kotlin.jvm.internal.ClassBasedDeclarationContainer).jClass
        if (!jClass.isPrimitive) {
            @Suppress("UNCHECKED_CAST")
            return jClass as Class<T>
        }
        // Example: the primitive class named "int" maps to java.lang.Integer, and "void" maps to
        // java.lang.Void.
        val boxedClass: Class<*> = when (jClass.name) {
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.javaObjectType
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            else -> jClass
        }
        @Suppress("UNCHECKED_CAST")
        return boxedClass as Class<T>
    }
