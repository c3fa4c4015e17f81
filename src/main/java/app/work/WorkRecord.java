/*
 * Abstract base that holds a work id, its WorkSpec and its tag set as final fields.
 */
package app.work;

import androidx.work.impl.model.WorkSpec;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public abstract class WorkRecord {
    public final UUID workId;
    public final WorkSpec workSpec;
    public final Set tags;

    /**
     * Any null argument fails the Kotlin parameter checks before a field is assigned.
     */
    public WorkRecord(UUID id, WorkSpec workSpec, LinkedHashSet tags) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(workSpec, "workSpec");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.workId = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }
}
