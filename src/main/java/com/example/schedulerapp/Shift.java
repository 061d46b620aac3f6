package com.example.schedulerapp;

import java.time.LocalDateTime;

/**
 * One shift of the employee with the given id.
 */
public record Shift(int id, LocalDateTime start, LocalDateTime end) {
}
