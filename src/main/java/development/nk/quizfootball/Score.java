package development.nk.quizfootball;

/**
 * Holder for one player's name, a total, and six per-category scores. The total is stored as given
 * and is never computed from the category values.
 */
public class Score {
	
	// fields
	int _id;
	/**
	 * Stays null when the empty constructor is used and setName is never called.
	 */
	String _name;
	int sc_total;
	int sc_category_one;
	int sc_category_two;
	int sc_category_three;
	int sc_category_four;
	int sc_category_five;
	int sc_category_six;
	
	// Empty constructor
	public Score(){
		
	}
	// constructor 1 (id, name, total, categoryOne, categoryTwo, categoryThree, categoryFour, categoryFive, categorySix)
	public Score(int id, String _name, int total, int category_one, int category_two, int category_three,
	int category_four, int category_five, int category_six){
		// Only this constructor sets the id. The others leave _id at 0 until setID is called.
		this._id = id;
		this._name = _name;
		this.sc_total=total;
		this.sc_category_one=category_one;
		this.sc_category_two=category_two;
		this.sc_category_three=category_three;
		this.sc_category_four=category_four;
		this.sc_category_five=category_five;
		this.sc_category_six=category_six;
	}
	
	// constructor 2 (name, total, categoryOne, categoryTwo, categoryThree, categoryFour, categoryFive, categorySix)
	public Score(String _name, int total, int category_one, int category_two, int category_three,
	int category_four, int category_five, int category_six){
		// _id keeps its default of 0 here.
		this._name = _name;
		this.sc_total=total;
		this.sc_category_one=category_one;
		this.sc_category_two=category_two;
		this.sc_category_three=category_three;
		this.sc_category_four=category_four;
		this.sc_category_five=category_five;
		this.sc_category_six=category_six;
	}
	
	// getting ID
	public int getID(){
		return this._id;
	}
	// setting id
	public void setID(int id){
		this._id = id;
	}
	
	// getting name
	public String getName(){
		return this._name;
	}
	// setting name
	public void setName(String name){
		this._name = name;
	}
	// getting score
	public int get_sc_total(){
		return this.sc_total;
	}
	// setting score
	public void set_sc_total(int total){
		this.sc_total = total;
	}
	// getting score
		public int get_sc_category_one(){
			return this.sc_category_one;
		}
		// setting score
	public void set_sc_category_one(int category){
		this.sc_category_one = category;
	}
	// getting score
			public int get_sc_category_two(){
				return this.sc_category_two;
			}
			// setting score
		public void set_sc_category_two(int category){
			this.sc_category_two = category;
		}
	// getting score
	public int get_sc_category_three(){
				return this.sc_category_three;
			}
			// setting score
		public void set_sc_category_three(int category){
			this.sc_category_three = category;
		}
	// getting score
	public int get_sc_category_four(){
				return this.sc_category_four;
			}
			// setting score
		public void set_sc_category_four(int category){
			this.sc_category_four = category;
		}
	// getting score
	public int get_sc_category_five(){
				return this.sc_category_five;
			}
			// setting score
		public void set_sc_category_five(int category){
			this.sc_category_five = category;
		}
	// getting score
	public int get_sc_category_six(){
				return this.sc_category_six;
			}
			// setting score
		public void set_sc_category_six(int category){
			this.sc_category_six = category;
		}
}
