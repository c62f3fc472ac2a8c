/*
 * The example's bean: a value (name, age), a structure of its own type (partner), a collection of
 * strings (nicknames) and a collection of beans (children), as example/person-binding.xml binds
 * them.
 */
package com.solrevik.sht.example;

import java.util.List;

public class Person {
    private String name;
    private int age;
    private Person partner;
    private List nicknames;
    private List children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Person getPartner() {
        return partner;
    }

    public void setPartner(Person partner) {
        this.partner = partner;
    }

    public List getNicknames() {
        return nicknames;
    }

    public void setNicknames(List nicknames) {
        this.nicknames = nicknames;
    }

    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Person { name=");
        buf.append(name);
        buf.append(", age=");
        buf.append(age);
        buf.append(", partner=");
        buf.append(partner);
        buf.append(", nicknames=");
        buf.append(nicknames);
        buf.append(", children=");
        buf.append(children);
        buf.append(" }");
        return buf.toString();
    }
}
