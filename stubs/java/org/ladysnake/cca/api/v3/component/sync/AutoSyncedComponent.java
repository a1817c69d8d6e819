// Stand-in for Cardinal Components' AutoSyncedComponent: marks a component the server syncs to clients
// (the stand-in syncs nothing; nothing on the client reads it).
package org.ladysnake.cca.api.v3.component.sync;

public interface AutoSyncedComponent {
}
