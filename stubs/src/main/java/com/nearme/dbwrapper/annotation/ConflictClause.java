// Stand-in for the NearMe dbwrapper SDK (com.nearme.dbwrapper, not served): SQLite conflict clauses.
package com.nearme.dbwrapper.annotation;

public enum ConflictClause {
    ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
