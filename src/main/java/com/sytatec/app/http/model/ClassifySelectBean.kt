/*
 * Nested list types for parsing a JSON array of string arrays; they add no behavior.
 */
package com.sytatec.app.http.model

class ClassifySelectBean {
    class Bean : java.util.ArrayList<Bean.BeanSubList>(){
        class BeanSubList : java.util.ArrayList<String>(){

        }
    }
}
