/*
 * Read-only wrapper around a list of SubjectInfo, exposed by one getter.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class HomeSubjectsInfo {
    private List<SubjectInfo> subjects;

    public List<SubjectInfo> getSubjects() {
        return subjects;
    }
}
