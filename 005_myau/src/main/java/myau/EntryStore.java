// A list store of names (Chat.store, Chat.entryManager). Its add, remove, list and clear are reached only
// through the runtime's hidden ids, so they stay unknown.
package myau;

public class EntryStore {
}
