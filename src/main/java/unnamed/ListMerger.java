/*
 * Merges two lists, each already ordered by the comparator, into one new ordered list in a single
 * pass over both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ListMerger<T> implements BiFunction<List<T>,List<T>,List<T>>{

	public final Comparator<? super T> comparator;
	
	public ListMerger(Comparator<? super T> comparator){
		this.comparator=comparator;
	}

	// Merges two lists that are already sorted by the comparator into one sorted list
	@Override
	public List<T> apply(List<T> list1, List<T> list2) throws Exception {
		int size=list1.size()+list2.size();
		if(size==0){
			return new ArrayList<>();
		}
		List<T> list=new ArrayList<>(size);
		Iterator<T> iterator1=list1.iterator();
		Iterator<T> iterator2=list2.iterator();
		// null marks an exhausted list, so the lists must hold no null elements.
		T t1=iterator1.hasNext()?iterator1.next():null;
		T t2=iterator2.hasNext()?iterator2.next():null;
		while(t1!=null&&t2!=null){
			// Only a strict less-than takes from list1, so on a tie the element of list2 comes
			// first.
			if(comparator.compare(t1, t2)<0){
				list.add(t1);
				t1=iterator1.hasNext()?iterator1.next():null;
			}else{
				list.add(t2);
				t2=iterator2.hasNext()?iterator2.next():null;
			}
		}
		// One list is exhausted here; the other's current element and remainder are appended as
		// they are.
		if(t1!=null){
			list.add(t1);
			while(iterator1.hasNext()){
				list.add(iterator1.next());
			}
		}else{
			list.add(t2);
			while(iterator2.hasNext()){
				list.add(iterator2.next());
			}
		}
		return list;
	}
	
}
