package org.spongepowered.asm.service.clean;

/**
 * Container for mappings of class members to their name/desc/access
 */
public final class ClassMembers {

    /**
     * Three parallel arrays, where one index across access, names and descs describes one member.
     * The arrays are stored as given, not copied.
     */
    public static final class Table {

        /**
         * A shared zero-length table. Any index lookup on it throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final Table EMPTY = new Table(new int[0], new String[0], new String[0]);

        /**
         * Member access flags
         */
        private final int[] access;

        /**
         * Member name
         */
        private final String[] names;

        /**
         * Member desc
         */
        private final String[] descs;

        public Table(final int[] access, final String[] names, final String[] descs) {
            this.access = access;
            this.names = names;
            this.descs = descs;
        }

        /**
         * The count comes from the names array alone, so the other arrays must be at least as
         * long.
         */
        public int size() {
            return this.names.length;
        }

        /**
         * Get access flags for the member at the specified index.
         *
         * @param index Index to look up
         * @return the member's access flags
         */
        public int getAccess(final int index) {
            return this.access[index];
        }

        /**
         * Get the name of the member at the specified index.
         *
         * @param index Index to look up
         * @return the member's name
         */
        public String getName(final int index) {
            return this.names[index];
        }

        /**
         * Get the descriptor of the member at the specified index. Same as type
         * for fields.
         *
         * @param index Index to look up
         * @return the member's descriptor
         */
        public String getDesc(final int index) {
            return this.descs[index];
        }

    }

    /**
     * A shared instance with no fields and no methods; both tables are the same Table.EMPTY.
     */
    public static final ClassMembers EMPTY = new ClassMembers(Table.EMPTY, Table.EMPTY);

    /**
     * Fields in this class
     */
    private final Table fields;

    /**
     * Methods in this class
     */
    private final Table methods;

    public ClassMembers(final Table fields, final Table methods) {
        this.fields = fields;
        this.methods = methods;
    }

    /**
     * Get a table of fields for this class
     *
     * @return Fields table
     */
    public Table getFields() {
        return this.fields;
    }

    /**
     * Get a table of methods for this class
     *
     * @return Methods table
     */
    public Table getMethods() {
        return this.methods;
    }

}
