/*
 * Keeps four bidirectional maps, for class names, packages, fields and methods, and answers
 * lookups that go from a key to its mapped value. Nothing here adds entries; the maps are
 * protected, so subclasses of this abstract class can reach them. Each public query hands its map
 * to a small private static helper, which does the raw Map call, and casts the result back to the
 * map's type. Being BiMaps, each map holds unique values as well as unique keys.
 */
package org.spongepowered.tools.obfuscation.mapping.common;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;

import org.spongepowered.asm.obfuscation.mapping.common.MappingField;
import org.spongepowered.asm.obfuscation.mapping.common.MappingMethod;
import org.spongepowered.tools.obfuscation.mapping.IMappingProvider;

public abstract class MappingProvider implements IMappingProvider {

    /**
     * Stored for subclasses; no code in this class reads the filer or the messager.
     */
    protected final Filer filer;
    protected final Messager messager;
    protected final BiMap<String, String> classMap;
    protected final BiMap<MappingField, MappingField> fieldMap;
    protected final BiMap<MappingMethod, MappingMethod> methodMap;
    protected final BiMap<String, String> packageMap;

    /**
     * Each map is a new, empty HashBiMap, so a fresh provider reports isEmpty() as true.
     */
    public MappingProvider(Messager messager, Filer filer) {
        this.classMap = (BiMap<String, String>)MappingProvider.newClassMap();
        this.fieldMap = (BiMap<MappingField, MappingField>)MappingProvider.newFieldMap();
        this.methodMap = (BiMap<MappingMethod, MappingMethod>)MappingProvider.newMethodMap();
        this.packageMap = (BiMap<String, String>)MappingProvider.newPackageMap();
        this.messager = messager;
        this.filer = filer;
    }

    @Override
    public void clear() {
        MappingProvider.clearClassMap(this.classMap);
        MappingProvider.clearFieldMap(this.fieldMap);
        MappingProvider.clearMethodMap(this.methodMap);
        MappingProvider.clearPackageMap(this.packageMap);
    }

    @Override
    public boolean isEmpty() {
        // Is true only when all four maps are empty; the && stops at the first map that has any
        // entry.
        return MappingProvider.isClassMapEmpty(this.classMap) && MappingProvider.isFieldMapEmpty(this.fieldMap) && MappingProvider.isMethodMapEmpty(this.methodMap) && MappingProvider.isPackageMapEmpty(this.packageMap);
    }

    @Override
    public String getClassMapping(String className) {
        return (String) MappingProvider.lookupClass(this.classMap, className);
    }

    @Override
    public String getPackageMapping(String packageName) {
        return (String) MappingProvider.lookupPackage(this.packageMap, packageName);
    }

    @Override
    public MappingField getFieldMapping(MappingField field) {
        return (MappingField) MappingProvider.lookupField(this.fieldMap, field);
    }

    @Override
    public MappingMethod getMethodMapping(MappingMethod method) {
        return (MappingMethod) MappingProvider.lookupMethod(this.methodMap, method);
    }

    /**
     * Raw BiMap.get; any key absent from the map gives null.
     */
    private static Object lookupField(BiMap map, Object key) {
     return map.get(key);
    }

    private static Object lookupMethod(BiMap map, Object key) {
     return map.get(key);
    }

    private static Object lookupClass(BiMap map, Object key) {
     return map.get(key);
    }

    private static boolean isClassMapEmpty(BiMap map) {
     return map.isEmpty();
    }

    private static boolean isFieldMapEmpty(BiMap map) {
     return map.isEmpty();
    }

    private static boolean isMethodMapEmpty(BiMap map) {
     return map.isEmpty();
    }

    private static boolean isPackageMapEmpty(BiMap map) {
     return map.isEmpty();
    }

    /**
     * Uses a HashBiMap, whose put throws IllegalArgumentException when the value is already bound
     * to a different key.
     */
    private static HashBiMap newClassMap() {
     return HashBiMap.create();
    }

    private static HashBiMap newFieldMap() {
     return HashBiMap.create();
    }

    private static HashBiMap newMethodMap() {
     return HashBiMap.create();
    }

    private static HashBiMap newPackageMap() {
     return HashBiMap.create();
    }

    private static void clearClassMap(BiMap map) {
     map.clear();
    }

    private static void clearFieldMap(BiMap map) {
     map.clear();
    }

    private static void clearMethodMap(BiMap map) {
     map.clear();
    }

    private static void clearPackageMap(BiMap map) {
     map.clear();
    }

    /**
     * Same raw forward get as the other lookups, used by getPackageMapping.
     */
    private static Object lookupPackage(BiMap map, Object key) {
     return map.get(key);
    }

}
