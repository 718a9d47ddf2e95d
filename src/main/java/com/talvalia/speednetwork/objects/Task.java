/*
 * Has no constructor or setter, so getName returns null for a Task made with new.
 */
package com.talvalia.speednetwork.objects;

/**
 * A row of SpeedUpActivity's task list; only its name is shown.
 */
public class Task {
    private String name;

    public String getName() {
        return name;
    }
}
