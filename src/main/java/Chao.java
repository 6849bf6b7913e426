/*
 * Stores a Chao's name; the name-taking constructor also records each new Chao in one static list
 * shared by all instances, which pullChao reads by position.
 */
import java.io.Serializable;
import java.util.ArrayList;

public final class Chao implements Serializable {
    // chaoList is an ArrayList that holds every Chao created with a name
    private static ArrayList<Chao> chaoList = new ArrayList<>();
    private String name;
    public Chao(String name) {
        chaoList.add(this);
        this.setName(name);
    }
    /**
     * Not added to chaoList, so pullChao never returns a Chao made this way.
     */
    public Chao() {
    	this.setName("????");
    }
    void Eat() {
    }
    void Age() {
    }
    void Die() {
    }

    void Evolve() {
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * An index outside 0 to size minus one throws IndexOutOfBoundsException.
     */
    public String pullChao(int index){ return this.chaoList.get(index).getName(); }
    
    public String getName(){return name;}
}
